/*
 * Declares no members, so implementing it adds no constants or methods.
 */
package com.valvalio.xml;

public interface XMLConstant
{
}

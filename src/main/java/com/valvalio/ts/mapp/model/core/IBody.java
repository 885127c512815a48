/*
 * Marker for message bodies; Jackson writes the concrete class name under "@class".
 */
package com.valvalio.ts.mapp.model.core;

import org.codehaus.jackson.annotate.JsonTypeInfo;

@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS,include = JsonTypeInfo.As.PROPERTY,property = "@class")
public interface IBody {
}

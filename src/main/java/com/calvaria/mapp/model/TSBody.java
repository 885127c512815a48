/*
 * Base for request bodies; Jackson stores each subclass's class name under "@class" to rebuild it.
 */
package com.calvaria.mapp.model;

import com.valvalio.ts.mapp.model.core.IBody;

import org.codehaus.jackson.annotate.JsonTypeInfo;

@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS,include = JsonTypeInfo.As.PROPERTY,property="@class")
public abstract class TSBody implements IBody {
}

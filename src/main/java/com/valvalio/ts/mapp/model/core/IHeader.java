/*
 * Message header contract. Jackson stores the concrete class name in an "@class" property, so
 * deserializing restores the same implementation.
 */
package com.valvalio.ts.mapp.model.core;

import org.codehaus.jackson.annotate.JsonTypeInfo;

@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS,include = JsonTypeInfo.As.PROPERTY,property = "@class")
public interface IHeader {


    String get(String key,String defValue);

    String getBizCode();

    String getIdentityId();

    void setRespCode(String respCode);

    void setRespMsg(String respMsg);
}

/*
 * Stands in for com.tencent.tauth.UiError of the QQ open SDK (Tencent), which no package registry serves.
 * Only the member this app reads.
 */
package com.tencent.tauth;

public class UiError {

    public String errorDetail;
}

/*
 * UI callback pair: a generic onSuccess result, or an argument-less onFailure.
 */
package com.jalrarex.common;

public interface RefreshUI {

    <T> void  onSuccess(T data);
    void  onFailure();
}

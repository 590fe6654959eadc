/*
 * Receiver side of BCDispatch; processMsg gets each dispatched task and its data.
 */
package com.jalrarex.assist.order;

public interface BCInterface {
    Boolean processMsg( BCTask task, Object... data );
}

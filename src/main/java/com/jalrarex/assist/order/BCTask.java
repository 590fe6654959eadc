/*
 * Message kinds that BCDispatch hands to each registered receiver's processMsg, together with the
 * varargs data given to the dispatch call; the comments give each constant's meaning.
 */
package com.jalrarex.assist.order;

public enum BCTask {
    OrderListRefresh,                   //订单列表数据更新消息
    OrderCancleResult,                  //取消订单结果
    OrderCreateOrdelResult,             //确认订单结果
    OrderAcceptedNotify,                //接单通知
    OrderSubmitPartNotify,              //提交清单通知
    OrderConfirmPartResult,             //确认清单结果
    OrderDepartNotify,                  //预约时间到通知
    OrderArrivedNotify,                 //已到达用户指定位置通知
    OrderRepairEndNotify,               //订单预完成通知
    OrderConfirmEndResult,              //用户选择确认用户维修完成
    OrderConfirmFailedResult,           //用户选择不确认完成
    OrderPayFinishNotify,
    OrderInvalid,                       //失效的订单，传给上层，需要拉取订单详情，列表需要刷新
}

package com.bokecc.sskt.base.common.network;

public class CCGetAllQuestionListRequest {
//GEN
}

/*
 * Callbacks that pass a document data string onward and report a dp action click.
 */
package com.bokecc.ccdocview.listener;

/**
 * 功能 触发加载dp数据
 */
public interface DocDataTriggerListener {

    void triggerData(String docData);

    void onDpActionClick();
}

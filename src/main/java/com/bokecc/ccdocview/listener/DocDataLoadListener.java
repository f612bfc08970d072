/*
 * A single query; a true answer means such data is waiting.
 */
package com.bokecc.ccdocview.listener;

/**
 * 文档页加载完成时, 询问是否有待执行的数据(历史翻页、画笔)
 */
public interface DocDataLoadListener {

    boolean haveWaitingData();
}

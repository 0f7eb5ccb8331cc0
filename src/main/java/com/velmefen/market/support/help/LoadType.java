package com.velmefen.market.support.help;

/**
 * Load mode; each constant selects a different way of presenting a load.
 */
public enum LoadType {
	Nothing,	//什么也不执行
	Dialog,
	Refresh,	//下拉刷新
	LoadMore	//加载更多
}

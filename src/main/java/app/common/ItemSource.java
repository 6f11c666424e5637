package app.common;

import app.model.AssetEntry;

import java.util.List;

/**
 * 提供条目列表的抽象类
 */
public abstract class ItemSource{

	/**
	 * 返回条目列表
	 */
	public abstract List<AssetEntry> getItems();
}

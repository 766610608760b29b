package com.melvonia.onejobs.bean.resume;

/**
 * 期望职位（旧版接口的列表项），ExpectPositionResponse 的 mList 由它组成。
 * 当前版本没有代码读写它的字段，所以这里还没有成员。
 */
public class Position {

}

/*
 * Speech evaluation result carrying an overall return code and total score.
 */
package com.melvonia.onejobs.speech;

/**
 * 总结果
 * 
 */
public class FinalResult extends Result {
	/**
	 * 总返回值
	 */
	public int ret;
	
	/**
	 * 总得分
	 */
	public float total_score;
	
	@Override
	public String toString() {
		return "返回值：" + ret + "，总分：" + total_score;
	}
}

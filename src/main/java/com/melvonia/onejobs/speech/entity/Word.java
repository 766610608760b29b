/*
 * Holds one scored word of a sentence, with its score, duration, frame positions, text and
 * trailing punctuation, plus the list of Syll entries it contains.
 */
package com.melvonia.onejobs.speech.entity;

import java.util.ArrayList;

/**
 * 词的结构，一个词包含一个或多个音节（Syllable）
 * 
 */
public class Word {

	/**
	 * 本词总分
	 */
	public float total_score;

	/**
	 * 本词音频时长，单位是毫秒
	 */
	public int time_len;

	public int dp_message; // 本句音调错误检查消息类型
	public int beg_pos; // 本词开始位置，帧号
	public int end_pos; // 本词结束位置，帧号
	public int index; // 词所在文本中的词序号，从0开始，即第一个词是0
	
	/**
	 * 本词体内容，如果是中文就是汉字，英文就是单词
	 */
	public String content;
	
	/**
	 * 本词标点符号内容，仅中文有(英文为)
	 */
	public String symbol;
	
	public int global_index;

	/**
	 * 词中会包含音节
	 */
	public ArrayList<Syll> sylls;
}

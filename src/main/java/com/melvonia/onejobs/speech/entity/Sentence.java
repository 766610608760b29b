/*
 * Holds one scored sentence, with its duration, total score, frame positions, index and text, plus
 * the list of Word entries it is made of.
 */
package com.melvonia.onejobs.speech.entity;

import java.util.ArrayList;

/**
 * 句子结构，一个句子包含多个词
 *
 */
public class Sentence {

	/**
	 * 本句音频时长，单位是毫秒
	 */
	public int time_len;

	/**
	 * 本句总分
	 */
	public float total_score;

	/**
	 * 本句拼音错误的字符总数，所考试句子仅有汉字，不含标点符号
	 */
	public int word_count;

	public int beg_pos; // 本句起始点
	public int end_pos; // 句子的结束点，帧号-1
	public int index;// 句子序号，从0开始

	/**
	 * 本句内容，仅包含汉字，不包含标点符号
	 */
	public String content;

	/**
	 * 句子中会有ArrayList<Word>
	 */
	public ArrayList<Word> words;
}

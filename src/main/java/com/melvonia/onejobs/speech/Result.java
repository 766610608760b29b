package com.melvonia.onejobs.speech;

/**
 * 评测结果
 * 
 */
public abstract class Result {

}

package com.melvonia.onejobs.speech.entity;

/**
 * 音节结构，一个词包含一个或多个音节
 * 
 */
public class Syll {

}

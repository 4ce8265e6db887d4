package com.mitanex.bbc.sys;

/** 版本信息 */
public class CheckAppVersion {
}

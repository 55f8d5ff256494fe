package com.dradavel.ding192.base360.dao;

/**
 * 用户数据表的访问类, 目前只作字段类型使用
 */
public class UserEntityDao {
}

/*
 * Empty model class with no fields or methods declared.
 */
package com.elnoza.kechengbiao.model;

public class MainTablesModel {
}

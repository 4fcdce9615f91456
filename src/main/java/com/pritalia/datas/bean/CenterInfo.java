/*
 * Declares an empty bean type with no fields or methods.
 */
package com.pritalia.datas.bean;

public class CenterInfo {
}

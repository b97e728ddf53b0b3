/*
 * Plain record of one account row, which the add and edit screens fill field by field.
 */
package com.obrania.committees;

import java.sql.Date;

public class Account {

	int id;
	String title;
	int amount;
	String type;
	String status;
	Date create_on;
	
}

package com.obrania.committees;

import java.sql.Date;

/**
 * Member row; cnic holds "N/A" when none was given and status holds "A" (active) or "I".
 */
public class Member {

	int id;
	String name;
	String cnic;
	String contact;
	String status;
	Date create_on;

}

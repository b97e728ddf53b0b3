package com.obrania.committees;

import java.sql.Date;

/**
 * Ballot row: one turn of an account. mem_id stays null until the draw gives the turn to a
 * member; status holds "A" (pending) or "B" (all its payments received).
 */
public class Ballot {

	int id;
	int act_id;
	int no;
	Integer mem_id;
	Date open_date;
	String status;
	Date create_on;

}

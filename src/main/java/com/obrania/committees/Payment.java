package com.obrania.committees;

import java.sql.Date;

/*
 * Class is used to Payment Members
 */

public class Payment {
    //Fields
    int id;
    int mem_id1;
    int act_id1;
    int no;
    Date pay_date;
    int pay_no;
    String status;
    Date create_on;
}

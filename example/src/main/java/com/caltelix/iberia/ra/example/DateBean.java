/*
 * Request-scoped, so the date and date-time typed in the dates page live for a single request
 * only.
 */
package com.caltelix.iberia.ra.example;

import java.util.Date;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.RequestScoped;

/**
 * The dates typed in the dates page.
 */
@ManagedBean(name = "dateBean")
@RequestScoped
public class DateBean {

	private Date date;

	private Date dateTime;

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public Date getDateTime() {
		return dateTime;
	}

	public void setDateTime(Date dateTime) {
		this.dateTime = dateTime;
	}
}

/*
 * Holds one event row, set once through the constructor and read only through getters. Every field
 * keeps the form it is stored in: date and horario as text, the coordinates as floats, and
 * important as an int.
 */
package com.belrorel.rutavinojumilla.modelo;

/**
 * One row of the Event table, in the column order DBHelper reads and writes.
 */
public class Event {
	
	private int eventId;
	private String name;
	private String desc;
	private String image;
	private String date;
	private float latitude;
	private float longitude;
	private int important;
	private String mail;
	private String web;
	private String phone;
	private String horario;
	
	/**
	 * Arguments follow the column order. Swapping two String arguments, such as mail and web,
	 * still compiles but shows the wrong field on screen.
	 */
	public Event(int eventId, String name, String desc, String image, String date, float latitude, float longitude,
			int important, String mail, String web, String phone, String horario) {
		this.eventId = eventId;
		this.name = name;
		this.desc = desc;
		this.image = image;
		this.date = date;
		this.latitude = latitude;
		this.longitude = longitude;
		this.important = important;
		this.mail = mail;
		this.web = web;
		this.phone = phone;
		this.horario = horario;
	}
	
	public int getEventId() {
		return eventId;
	}
	
	public String getName() {
		return name;
	}
	
	public String getDesc() {
		return desc;
	}
	
	public String getImage() {
		return image;
	}
	
	public String getDate() {
		return date;
	}
	
	public float getLatitude() {
		return latitude;
	}
	
	public float getLongitude() {
		return longitude;
	}
	
	public int getImportant() {
		return important;
	}
	
	public String getMail() {
		return mail;
	}
	
	public String getWeb() {
		return web;
	}
	
	public String getPhone() {
		return phone;
	}
	
	public String getHorario() {
		return horario;
	}
}

/*
 * Holds one partner row, built once by its constructor and read only through getters.
 * ControlPartnerDesc reads it to fill the detail screen and to decide which contact buttons to
 * show.
 */
package com.belrorel.rutavinojumilla.modelo;

/**
 * One partner (row of the Socios table), in the column order DBHelper reads and writes.
 */
public class Socios {
	
	private int socioId;
	private int socioCatId;
	private String name;
	private String desc;
	private String image;
	private String imageLogo;
	private String mail;
	private String web;
	private String phone;
	private float latitude;
	private float longitude;
	
	/**
	 * Parameters follow the column order. showImage reads image and imageLogo by their last path
	 * segment as files in the app's files folder. An empty mail, web or phone hides the matching
	 * button.
	 */
	public Socios(int socioId, int socioCatId, String name, String desc, String image, String imageLogo,
			String mail, String web, String phone, float latitude, float longitude) {
		this.socioId = socioId;
		this.socioCatId = socioCatId;
		this.name = name;
		this.desc = desc;
		this.image = image;
		this.imageLogo = imageLogo;
		this.mail = mail;
		this.web = web;
		this.phone = phone;
		this.latitude = latitude;
		this.longitude = longitude;
	}
	
	public int getSocioId() {
		return socioId;
	}
	
	public int getSocioCatId() {
		return socioCatId;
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
	
	public String getImageLogo() {
		return imageLogo;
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
	
	public float getLatitude() {
		return latitude;
	}
	
	public float getLongitude() {
		return longitude;
	}
}

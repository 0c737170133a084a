/*
 * Holds one partner category with both language names, so a screen can choose name or nameEn. icon
 * is kept as stored text.
 */
package com.belrorel.rutavinojumilla.modelo;

/**
 * One partner category (row of the SocioCat table), with its Spanish and English names.
 */
public class SocioCat {
	
	private int socioCatId;
	private String name;
	private String nameEn;
	private String icon;
	
	public SocioCat(int socioCatId, String name, String nameEn, String icon) {
		this.socioCatId = socioCatId;
		this.name = name;
		this.nameEn = nameEn;
		this.icon = icon;
	}
	
	public int getSocioCatId() {
		return socioCatId;
	}
	
	public String getName() {
		return name;
	}
	
	public String getNameEn() {
		return nameEn;
	}
	
	public String getIcon() {
		return icon;
	}
}

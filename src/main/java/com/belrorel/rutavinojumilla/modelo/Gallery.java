/*
 * Holds one gallery photo. order is the position callers sort the pages by; image and name are
 * kept as stored, and the name serves as the caption.
 */
package com.belrorel.rutavinojumilla.modelo;

/**
 * One photo of the gallery (row of the Galery table); pages are shown by order.
 */
public class Gallery {
	
	private int galleryId;
	private int order;
	private String image;
	private String name;
	
	public Gallery(int galleryId, int order, String image, String name) {
		this.galleryId = galleryId;
		this.order = order;
		this.image = image;
		this.name = name;
	}
	
	public int getGalleryId() {
		return galleryId;
	}
	
	public int getOrder() {
		return order;
	}
	
	public String getImage() {
		return image;
	}
	
	public String getName() {
		return name;
	}
}

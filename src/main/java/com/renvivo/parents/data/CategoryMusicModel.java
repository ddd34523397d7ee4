package com.renvivo.parents.data;


import java.io.Serializable;

/**
 * CategoryMusicModel (fields named after the keys of the server's json).
 */
public class CategoryMusicModel implements Serializable {

	public CategoryMusicModel() {
	}

}

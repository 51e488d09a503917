/*
 * Pairs a book name with a path string; the fields are package-private, so other classes in this
 * package can also reach them directly.
 */
package com.ralbevik.mobi.dto;

public class BookDto {

	String nameBook;
	String pathBook;

	public String getNameBook() {
		return nameBook;
	}

	public String getPathBook() {
		return pathBook;
	}

	public void setNameBook(String nameBook) {
		this.nameBook = nameBook;
	}

	public void setPathBook(String pathBook) {
		this.pathBook = pathBook;
	}
	
	

}

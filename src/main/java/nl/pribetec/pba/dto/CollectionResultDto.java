/*
 * Gson fills a subclass that fixes T, one per kind of list.
 */
package nl.pribetec.pba.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a list the web service pages: its items and how many there are in all.
 */
public class CollectionResultDto<T extends PbaDto> implements PbaDto {
	/**
	 * Starts empty, so an answer without "collection" yields no items; an explicit null still
	 * replaces it.
	 */
	private List<T> collection = new ArrayList<>();
	/**
	 * May exceed the page's size, e.g. total 45 with 20 items here.
	 */
	private int total;

	public List<T> getCollection() {
		return collection;
	}

	public int getTotal() {
		return total;
	}
}

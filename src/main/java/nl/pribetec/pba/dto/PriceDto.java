/*
 * Gson fills the amount, currency and ticket link; amount and currency are read only through
 * toString.
 */
package nl.pribetec.pba.dto;

/**
 * A party's entrance price and where tickets are sold.
 */
public class PriceDto implements PbaDto {
	private String amount;
	private String currency;
	private String presaleUrl;

	public String getPresaleUrl() {
		return presaleUrl;
	}

	/**
	 * The price as the party screen shows it, e.g. "EUR 15.00".
	 */
	@Override
	public String toString() {
		// Without a currency only the amount shows, e.g. "15.00".
		return currency == null ? amount : currency + " " + amount;
	}
}

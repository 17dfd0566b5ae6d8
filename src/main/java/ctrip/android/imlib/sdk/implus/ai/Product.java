/*
 * A product a chat is about (hotel, tour ...): id, name, picture, price and link.
 */
package ctrip.android.imlib.sdk.implus.ai;

public class Product {

    public String productId;

    public String name;

    public String imageUrl;

    public String price;

    public String url;
}

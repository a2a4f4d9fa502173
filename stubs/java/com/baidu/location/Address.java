// Stand-in for Baidu Location's Address (com.baidu.location): no address lookup here, so every part is empty.
package com.baidu.location;

public class Address {
    public final String address = "";
    public final String city = "";
}

/*
 * An empty class with no fields or methods, so instances carry only their type.
 */
package net.nordazo.kindergarten.model;

public class WXPayResult {
}

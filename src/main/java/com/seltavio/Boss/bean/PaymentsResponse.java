/*
 * Declares an empty type with no fields or methods, so it carries no data.
 */
package com.seltavio.Boss.bean;

public class PaymentsResponse {
}

/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.syvorio.bookclublounge;

public class DataBindingTriggerClass {
}

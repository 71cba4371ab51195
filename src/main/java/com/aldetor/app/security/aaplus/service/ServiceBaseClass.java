package com.aldetor.app.security.aaplus.service;

/**
 * Base of the aaplus services. ServiceCrypto, its only subclass, uses none of its members, so it
 * has none.
 */
public class ServiceBaseClass {
}

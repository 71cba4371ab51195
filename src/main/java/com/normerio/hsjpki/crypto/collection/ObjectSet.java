package com.normerio.hsjpki.crypto.collection;

import java.util.ArrayList;

/**
 * An ordered set of objects, as the abstract X.509 bases return their algorithm parts in.
 */
public class ObjectSet extends ArrayList<Object> {
}

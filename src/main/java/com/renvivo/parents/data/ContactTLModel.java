package com.renvivo.parents.data;

public class ContactTLModel implements java.io.Serializable {
}

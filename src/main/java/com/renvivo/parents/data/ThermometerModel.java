package com.renvivo.parents.data;

public class ThermometerModel implements java.io.Serializable {
}

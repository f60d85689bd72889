// Stand-in for Gson's JsonToken under its short name: the kinds of token a reader can peek.
package com.google.a.d;

public enum b_2 {
    BEGIN_ARRAY, END_ARRAY, BEGIN_OBJECT, END_OBJECT, NAME, STRING, NUMBER, BOOLEAN, NULL, END_DOCUMENT
}

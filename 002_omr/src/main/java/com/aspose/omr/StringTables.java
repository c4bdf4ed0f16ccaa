package com.aspose.omr;

class StringTables {

    static int maskA = 15;
    static int maskB = 2047;

    static void halveMaskA(Object value) {
        maskA /= 2;
    }

    static void halveMaskB(Object value) {
        maskB /= 2;
    }

    static String primaryTable(Object value) {
        return "\u0003%>6;w:832yw\u000524809>#>89w>$w98#w'2%18%:23w18%w:8%2w#?69wdw2;2:29#$y";
    }

    static String secondaryTable(Object value) {
        return "\u0003%>6;w:832yw\u000524809>#>89w>$w98#w'2%18%:23w18%w:8%2w#?69wfgw1>%$#w>:602$y";
    }
}

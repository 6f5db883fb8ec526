// Stand-in for the host agent's file type.
package com.wily.util.io;

import java.io.File;

public class ExtendedFile extends File {
    public ExtendedFile(String path) {
        super(path);
    }
}

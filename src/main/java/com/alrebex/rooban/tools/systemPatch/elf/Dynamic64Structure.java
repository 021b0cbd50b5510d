package com.alrebex.rooban.tools.systemPatch.elf;

import java.io.IOException;

/**
 * Dynamic section entry of the 64-bit header; read by ReLinker's reader of the same name.
 */
public class Dynamic64Structure extends com.getkeepsafe.relinker.elf.Dynamic64Structure {

    public Dynamic64Structure(ElfParser parser, Elf.Header header, long baseOffset, int index)
            throws IOException {
        super(parser, header, baseOffset, index);
    }
}

package com.alrebex.rooban.tools.systemPatch.elf;

import java.io.IOException;

/**
 * Dynamic section entry of the 32-bit header; read by ReLinker's reader of the same name.
 */
public class Dynamic32Structure extends com.getkeepsafe.relinker.elf.Dynamic32Structure {

    public Dynamic32Structure(ElfParser parser, Elf.Header header, long baseOffset, int index)
            throws IOException {
        super(parser, header, baseOffset, index);
    }
}

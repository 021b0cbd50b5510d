package com.alrebex.rooban.tools.systemPatch.elf;

import java.io.IOException;

/**
 * Section header entry of the 64-bit header; read by ReLinker's reader of the same name.
 */
public class Section64Header extends com.getkeepsafe.relinker.elf.Section64Header {

    public Section64Header(ElfParser parser, Elf.Header header, int index) throws IOException {
        super(parser, header, index);
    }
}

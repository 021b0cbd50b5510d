package com.alrebex.rooban.tools.systemPatch.elf;

import java.io.IOException;

/**
 * Program header entry of the 32-bit header; read by ReLinker's reader of the same name.
 */
public class Program32Header extends com.getkeepsafe.relinker.elf.Program32Header {

    public Program32Header(ElfParser parser, Elf.Header header, long index) throws IOException {
        super(parser, header, index);
    }
}

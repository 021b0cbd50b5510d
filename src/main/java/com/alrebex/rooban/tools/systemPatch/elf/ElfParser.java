package com.alrebex.rooban.tools.systemPatch.elf;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * ReLinker's ELF parser with a header sanity check for .so files. The field readers are
 * re-declared so the header classes of this package can call them.
 */
public class ElfParser extends com.getkeepsafe.relinker.elf.ElfParser {

    public ElfParser(File file) throws FileNotFoundException {
        super(file);
    }

    /**
     * True when the file starts with the ELF magic and has a 32- or 64-bit class that ReLinker
     * can parse; a wrong magic, an unknown class or a file too short for the header gives false.
     */
    public boolean checkIsValid() {
        try {
            parseHeader();
            return true;
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            return false;
        }
    }

    @Override
    protected long readLong(ByteBuffer buffer, long offset) throws IOException {
        return super.readLong(buffer, offset);
    }

    @Override
    protected long readWord(ByteBuffer buffer, long offset) throws IOException {
        return super.readWord(buffer, offset);
    }

    @Override
    protected int readHalf(ByteBuffer buffer, long offset) throws IOException {
        return super.readHalf(buffer, offset);
    }
}

/*
 * Plays the board end to end through the example's game. Helpers turn grid cells into screen
 * pixels, open the board as a chosen colour, collect the strings the screen draws, and add a
 * second server player with no client. The first group acts through the screen, the world renderer
 * and the packet handlers, then reads both the server's and the client's board entity. The second
 * group pins down the edge rules those paths keep.
 */
import static org.junit.jupiter.api.Assertions.*;

import com.example.gomod.GoMod;
import com.example.gomod.block.ModBlocks;
import com.example.gomod.block.entity.GoBoardBlockEntity;
import com.example.gomod.block.entity.ModBlockEntities;
import com.example.gomod.gui.GoBoardMenu;
import com.example.gomod.gui.GoBoardScreen;
import com.example.gomod.gui.ModMenuTypes;
import com.example.gomod.network.ModNetworking;
import com.example.gomod.network.PlaceStonePacket;
import com.example.gomod.network.ResetBoardPacket;
import com.example.gomod.network.SelectColorPacket;
import com.example.gomod.network.SyncBoardPacket;
import com.mojang.blaze3d.vertex.VertexConsumer.Vertex;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

/** What players do with the board, then the rules behind it, all played in the example's game. */
class GoBoardTest {

    static final BlockPos POS = GoBoardExample.POS;
    static final byte EMPTY = GoBoardBlockEntity.EMPTY, BLACK = GoBoardBlockEntity.BLACK, WHITE = GoBoardBlockEntity.WHITE;

    /**
     * JUnit builds a new test instance for each test, so every test starts from a new game with an
     * empty board at POS.
     */
    final GoBoardExample game = new GoBoardExample();
    final UUID me = game.player.m_20148_();

    GoBoardBlockEntity serverBoard() {
        return (GoBoardBlockEntity) game.server.m_7702_(POS);
    }

    /** Clicks intersection (x, y) of the open screen. */
    void clickCell(int x, int y, int button) {
        // Intersections sit 10 pixels apart from (81, 30) on the open screen, so cell (3, 2) is
        // pixel (111, 50).
        game.click(81 + 10 * x, 30 + 10 * y, button);
    }

    /** Opens the board and plays as the given colour. */
    void playAs(byte color) {
        game.use();
        // At x 275, y 39 presses the Black button and y 61 presses the White one.
        game.click(275, color == BLACK ? 39 : 61, 0);
    }

    /** The texts that the open screen draws. */
    List<String> labels() {
        List<String> texts = new ArrayList<>();
        // Overrides text drawing to record each string instead of painting it; the returned end
        // position is just x, and the image is discarded.
        game.mc.screen.render(new GuiGraphics(new BufferedImage(427, 240, BufferedImage.TYPE_INT_ARGB)) {
            @Override
            public int m_280056_(Font font, String text, int x, int y, int argb, boolean shadow) {
                texts.add(text);
                return x;
            }
        }, 0, 0);
        return texts;
    }

    /** A second player beside the board, with no client, who has opened it. */
    ServerPlayer otherPlayerAtBoard() {
        // Stands at (0.5, 66) over the board and opens it only on the server. The colour test
        // shows that such a player's packets count, and the stray test breaks each of these
        // conditions in turn.
        ServerPlayer other = new ServerPlayer(game.server, UUID.randomUUID());
        other.x = 0.5;
        other.y = 66;
        BlockState state = game.server.getBlockState(POS);
        state.block().m_6227_(state, game.server, POS, other, InteractionHand.MAIN_HAND, null);
        return other;
    }

    // ---- What players do ----

    @Test
    void loadingTheModRegistersItsPartsMessagesScreenAndRenderer() {
        assertEquals("gomod", GoMod.class.getAnnotation(Mod.class).value());
        ResourceLocation id = new ResourceLocation("gomod", "go_board");
        assertSame(ModBlocks.GO_BOARD.get(), ForgeRegistries.BLOCKS.getValue(id));
        assertSame(ModBlocks.GO_BOARD_ITEM.get(), ForgeRegistries.ITEMS.getValue(id));
        assertSame(ModBlockEntities.GO_BOARD_BE.get(), ForgeRegistries.BLOCK_ENTITY_TYPES.getValue(id));
        assertSame(ModMenuTypes.GO_BOARD_MENU.get(), ForgeRegistries.MENU_TYPES.getValue(id));
        // Message ids follow registration order, 0 to 3, which the client and the server must
        // share to decode each message.
        assertEquals(List.of(PlaceStonePacket.class, SelectColorPacket.class, ResetBoardPacket.class, SyncBoardPacket.class),
                List.of(0, 1, 2, 3).stream().map(i -> ModNetworking.INSTANCE.messages.get(i).type).toList());
        assertNotNull(MenuScreens.SCREENS.get(ModMenuTypes.GO_BOARD_MENU.get()));
        assertNotNull(BlockEntityRenderers.PROVIDERS.get(ModBlockEntities.GO_BOARD_BE.get()));
    }

    @Test
    void placingTheBlockMakesItsBoardWithShapeModelAndResources() throws IOException {
        GoBoardBlockEntity board = serverBoard();
        assertEquals(POS, board.m_58899_());
        BlockState state = game.server.getBlockState(POS);
        assertEquals(RenderShape.MODEL, state.block().m_7514_(state));
        // One tabletop box runs from 3/16 to 13/16 across and from 2/16 to 6/16 high, then four
        // legs run from the floor up to 2/16.
        List<AABB> boxes = state.block().m_5940_(state, game.server, POS, null).boxes();
        assertEquals(5, boxes.size());
        assertEquals(new AABB(3 / 16d, 2 / 16d, 3 / 16d, 13 / 16d, 6 / 16d, 13 / 16d), boxes.get(0));
        assertTrue(boxes.subList(1, 5).stream().allMatch(leg -> leg.minY() == 0 && leg.maxY() == 2 / 16d));
        for (String path : List.of("META-INF/mods.toml", "pack.mcmeta", "assets/gomod/blockstates/go_board.json",
                "assets/gomod/models/block/go_board.json", "assets/gomod/models/item/go_board.json",
                "assets/gomod/textures/block/go_board.png")) {
            assertNotNull(getClass().getResource("/" + path), path);
        }
        try (InputStream lang = getClass().getResourceAsStream("/assets/gomod/lang/en_us.json")) {
            String names = new String(lang.readAllBytes(), StandardCharsets.UTF_8);
            // The language file must name both the block's translation key and the literal text
            // the board entity gives as its m_5446_ name.
            assertTrue(names.contains("\"block.gomod.go_board\"") && names.contains("\"" + board.m_5446_().text() + "\""));
        }
    }

    @Test
    void openingTheBoardShowsItsScreenWithTheServersBoard() {
        CompoundTag tag = new CompoundTag();
        byte[] cells = new byte[361];
        // Cells are stored row by row, 19 to a row, so index 2 * 19 + 3 is x 3, y 2, which is read
        // back at the end.
        cells[2 * 19 + 3] = BLACK;
        tag.m_128382_("Board", cells);
        serverBoard().m_142466_(tag);
        BlockState state = game.server.getBlockState(POS);

        assertEquals(InteractionResult.SUCCESS,
                state.block().m_6227_(state, game.mc.f_91073_, POS, game.mc.f_91074_, InteractionHand.MAIN_HAND, null));
        // The client's own right-click returns SUCCESS but opens no screen. Only the server's
        // CONSUME path opens the menu on both sides, bound to each side's entity, and it also
        // brings the server's stone to the client.
        assertNull(game.mc.screen);
        assertEquals(InteractionResult.CONSUME,
                state.block().m_6227_(state, game.server, POS, game.player, InteractionHand.MAIN_HAND, null));
        assertSame(serverBoard(), ((GoBoardMenu) game.player.f_36096_).getBlockEntity());
        assertSame(game.clientBoard(), ((GoBoardMenu) game.mc.f_91074_.f_36096_).getBlockEntity());
        assertInstanceOf(GoBoardScreen.class, game.mc.screen);
        assertEquals(BLACK, game.clientBoard().getCell(3, 2));
    }

    @Test
    void choosingAColourStoresItPerPlayerAndShowsIt() {
        game.use();
        assertTrue(labels().contains("You: none"));
        game.click(275, 39, 0);
        assertEquals(BLACK, serverBoard().getPlayerColor(me));
        assertEquals(BLACK, game.clientBoard().getPlayerColor(me));
        assertTrue(labels().contains("● You: Black"));

        ServerPlayer other = otherPlayerAtBoard();
        NetworkEvent.Context ctx = new NetworkEvent.Context(other);
        SelectColorPacket.handle(new SelectColorPacket(POS, WHITE), () -> ctx);
        // A colour byte of 3 is neither Black nor White and is ignored, so the other player stays
        // White.
        SelectColorPacket.handle(new SelectColorPacket(POS, (byte) 3), () -> ctx);
        assertEquals(WHITE, serverBoard().getPlayerColor(other.m_20148_()));
        assertEquals(BLACK, serverBoard().getPlayerColor(me));
        game.click(275, 61, 0);
        assertTrue(labels().contains("○ You: White"));
    }

    @Test
    void leftClickPlacesTheStoneOfThePlayersColour() {
        playAs(WHITE);
        clickCell(3, 2, 0);
        assertEquals(WHITE, serverBoard().getCell(3, 2));
        assertEquals(WHITE, game.clientBoard().getCell(3, 2));
        // (2, 3) staying empty shows that x and y are not swapped between the screen and the
        // storage.
        assertEquals(EMPTY, game.clientBoard().getCell(2, 3));
    }

    @Test
    void pickingUpTheOtherColoursStoneCountsACapture() {
        playAs(BLACK);
        clickCell(3, 2, 0);
        game.click(275, 61, 0);
        // Black's stone at (3, 2), lifted by the player who is now White, counts one capture for
        // White; the panel shows black 0 and white 1.
        clickCell(3, 2, 1);
        assertEquals(EMPTY, serverBoard().getCell(3, 2));
        assertEquals(EMPTY, game.clientBoard().getCell(3, 2));
        assertEquals(1, serverBoard().getWhiteCaptures());
        assertEquals(0, game.clientBoard().getBlackCaptures());
        assertEquals(1, game.clientBoard().getWhiteCaptures());
        assertTrue(labels().containsAll(List.of("● 0", "○ 1")));
    }

    @Test
    void resetEmptiesTheBoardAndCapturesButKeepsColours() {
        playAs(WHITE);
        clickCell(4, 4, 0);
        // Added directly on the server so the reset has a nonzero count to clear; pixel (300, 200)
        // presses the reset button.
        serverBoard().addCapture(WHITE);
        game.click(300, 200, 0);
        for (GoBoardBlockEntity board : List.of(serverBoard(), game.clientBoard())) {
            assertArrayEquals(new byte[361], board.getBoardCopy());
            assertEquals(0, board.getBlackCaptures() + board.getWhiteCaptures());
            assertEquals(WHITE, board.getPlayerColor(me));
        }
    }

    @Test
    void everyServerChangeReachesTheClient() {
        // These setters run on the server entity alone, and the test sends no packet, yet each
        // change shows on the client.
        GoBoardBlockEntity server = serverBoard(), client = game.clientBoard();
        server.setCell(5, 1, WHITE);
        assertEquals(WHITE, client.getCell(5, 1));
        server.setPlayerColor(me, BLACK);
        assertEquals(BLACK, client.getPlayerColor(me));
        server.addCapture(BLACK);
        assertEquals(1, client.getBlackCaptures());
        server.resetBoard();
        assertEquals(EMPTY, client.getCell(5, 1));
        assertEquals(0, client.getBlackCaptures());
    }

    @Test
    void strayRequestsChangeNothingAndAreStillHandled() {
        playAs(BLACK);
        clickCell(3, 2, 0);
        ServerPlayer far = otherPlayerAtBoard();
        // At x 9 the first sender is too far from the board, and the second sender's open menu is
        // for the board at (2, 64, 2). Both kinds of request are dropped yet still marked handled.
        far.x = 9;
        ServerPlayer elsewhere = otherPlayerAtBoard();
        BlockPos otherPos = new BlockPos(2, 64, 2);
        game.server.setBlock(otherPos, game.server.getBlockState(POS));
        elsewhere.f_36096_ = new GoBoardMenu(0, elsewhere.inventory, (GoBoardBlockEntity) game.server.m_7702_(otherPos));
        for (ServerPlayer sender : List.of(far, elsewhere)) {
            NetworkEvent.Context ctx = new NetworkEvent.Context(sender);
            SelectColorPacket.handle(new SelectColorPacket(POS, WHITE), () -> ctx);
            PlaceStonePacket.handle(new PlaceStonePacket(3, 2, true, POS), () -> ctx);
            ResetBoardPacket.handle(new ResetBoardPacket(POS), () -> ctx);
            assertTrue(ctx.getPacketHandled());
            assertEquals(EMPTY, serverBoard().getPlayerColor(sender.m_20148_()));
        }
        // 19 and -1 fall just outside the 0 to 18 range on each axis.
        for (int[] cell : new int[][] {{19, 0}, {-1, 0}, {0, 19}, {0, -1}}) {
            NetworkEvent.Context ctx = new NetworkEvent.Context(game.player);
            PlaceStonePacket.handle(new PlaceStonePacket(cell[0], cell[1], false, POS), () -> ctx);
            assertTrue(ctx.getPacketHandled());
        }
        // Only Black's first stone survives all the stray requests.
        byte[] one = new byte[361];
        one[2 * 19 + 3] = BLACK;
        assertArrayEquals(one, serverBoard().getBoardCopy());

        GoBoardBlockEntity removed = serverBoard();
        // With the block gone, the open screen's place and reset clicks leave the removed entity
        // untouched. The reference is taken before removal because serverBoard() no longer returns
        // it afterwards.
        game.server.setBlock(POS, null);
        clickCell(6, 6, 0);
        game.click(300, 200, 0);
        assertArrayEquals(one, removed.getBoardCopy());
    }

    @Test
    void savingAndLoadingKeepsBoardCapturesAndColours() {
        GoBoardBlockEntity saved = serverBoard();
        saved.setCell(3, 2, BLACK);
        saved.setCell(4, 2, WHITE);
        saved.addCapture(WHITE);
        saved.setPlayerColor(me, BLACK);
        // m_187482_ gives the full saved tag; loading it into a fresh game's client board must
        // restore the cells, the captures and the colour map.
        CompoundTag tag = saved.m_187482_();

        GoBoardBlockEntity loaded = new GoBoardExample().clientBoard();
        loaded.m_142466_(tag);
        assertArrayEquals(saved.getBoardCopy(), loaded.getBoardCopy());
        assertEquals(1, loaded.getWhiteCaptures());
        assertEquals(Map.of(me, BLACK), loaded.getPlayerColorsCopy());
    }

    @Test
    void theWorldRenderDrawsOneQuadPerStone() {
        serverBoard().setCell(3, 2, BLACK);
        serverBoard().setCell(4, 2, WHITE);
        List<Vertex> vertices = game.render();
        assertEquals(8, vertices.size());
        for (int stone = 0; stone < 2; stone++) {
            List<Vertex> quad = vertices.subList(4 * stone, 4 * stone + 4);
            float cx = 0, cz = 0;
            for (Vertex v : quad) {
                // Stones lie flat at block-local height 0.37625 above the board's y of 64.
                assertEquals(64.37625f, v.pos().y, 1e-5);
                cx += v.pos().x / 4;
                cz += v.pos().z / 4;
                // Black draws as (20, 20, 20) and White as (235, 235, 235), both opaque, with
                // Black's quad first.
                assertEquals(stone == 0 ? List.of(20, 20, 20, 255) : List.of(235, 235, 235, 255), List.of(v.r(), v.g(), v.b(), v.a()));
            }
            // Centres step 0.03125 per cell from 0.215625, so (3, 2) sits at x 0.309375, z
            // 0.278125 and (4, 2) at x 0.340625.
            assertEquals(0.215625f + 0.03125f * (3 + stone), cx, 1e-5);
            assertEquals(0.215625f + 0.03125f * 2, cz, 1e-5);
        }
    }

    @Test
    void theScreenDrawsBoardGridStarsHoverStonesAndPanel() {
        playAs(BLACK);
        clickCell(4, 3, 0);
        // The right click on empty cell (6, 6) leaves the cursor there for the hover check.
        game.click(81 + 10 * 6, 30 + 10 * 6, 1);
        BufferedImage shot = game.shot();
        int board = 0xFFD4A843, line = 0xFF3D2000, stone = 0xFF1A1A1A;
        // (74, 23) lies on the frame just outside the top-left intersection at (81, 30), and (85,
        // 35) lies inside the board.
        assertEquals(0xFF3D2B00, shot.getRGB(74, 23));
        assertEquals(board, shot.getRGB(85, 35));
        int lines = 0;
        // Along y 35, each of the 19 vertical lines gives exactly one pixel in the line colour.
        for (int x = 77; x <= 265; x++) if (shot.getRGB(x, 35) == line) lines++;
        assertEquals(19, lines);
        // (109, 58) is 2 pixels up and left of intersection (3, 3), a star point, so it is drawn
        // in line colour; the same offset from (5, 3) is plain board.
        assertEquals(line, shot.getRGB(111 - 2, 60 - 2));
        assertEquals(board, shot.getRGB(131 - 2, 60 - 2));
        // The hover mark at (6, 6) is opaque and differs from the board colour 4 pixels up and
        // left of the intersection.
        int hover = shot.getRGB(141 - 4, 90 - 4);
        assertNotEquals(board, hover);
        assertEquals(0xFF, hover >>> 24);
        // The stone at (4, 3), pixel (121, 60), covers 3 pixels to the left and 3 below but not
        // the corner 3 pixels diagonally, so it is round.
        assertEquals(stone, shot.getRGB(121 - 3, 60));
        assertEquals(stone, shot.getRGB(121, 60 + 3));
        assertNotEquals(stone, shot.getRGB(121 - 3, 60 - 3));
        assertEquals(0xFF5A3D00, shot.getRGB(350, 150));
        assertTrue(labels().containsAll(List.of("● You: Black", "-- Captures --", "Left click:", "Right click:")));
    }

    // ---- The rules ----

    @Test
    void placingNeedsAColourAndAnEmptyCellWithinFivePixelsOfTheGrid() {
        game.use();
        // Without a chosen colour, the click places nothing.
        clickCell(3, 2, 0);
        assertEquals(EMPTY, serverBoard().getCell(3, 2));
        game.click(275, 39, 0);
        clickCell(3, 2, 0);
        // Now White clicks the cell Black took, and it stays Black, because only empty cells take
        // a stone.
        game.click(275, 61, 0);
        clickCell(3, 2, 0);
        assertEquals(BLACK, serverBoard().getCell(3, 2));
        // 6 pixels left of (0, 0) is beyond the snap distance and places nothing, while 5 pixels
        // still snaps to that intersection.
        game.click(81 - 6, 30, 0);
        assertEquals(EMPTY, serverBoard().getCell(0, 0));
        game.click(81 - 5, 30, 0);
        assertEquals(WHITE, serverBoard().getCell(0, 0));
    }

    @Test
    void liftingOnesOwnStoneOrWithoutAColourCountsNoCapture() {
        playAs(BLACK);
        clickCell(3, 2, 0);
        clickCell(4, 2, 0);
        // Lifting one's own stone counts no capture. A colourless player may still lift a stone
        // but counts none either, which leaves the board empty.
        clickCell(3, 2, 1);
        ServerPlayer colourless = otherPlayerAtBoard();
        NetworkEvent.Context ctx = new NetworkEvent.Context(colourless);
        PlaceStonePacket.handle(new PlaceStonePacket(4, 2, true, POS), () -> ctx);
        assertArrayEquals(new byte[361], serverBoard().getBoardCopy());
        assertEquals(0, serverBoard().getBlackCaptures() + serverBoard().getWhiteCaptures());
    }

    @Test
    void loadingSkipsABoardOfAnotherLengthAndKeysThatAreNoUuid() {
        GoBoardBlockEntity board = serverBoard();
        board.setCell(3, 2, BLACK);
        CompoundTag tag = new CompoundTag();
        // A 360-byte board is not 19 by 19 and is skipped, so the existing stone stays.
        tag.m_128382_("Board", new byte[360]);
        CompoundTag colors = new CompoundTag();
        // Keys are read as UUIDs; the bad key is skipped while the valid one loads.
        colors.m_128344_("not-a-uuid", WHITE);
        colors.m_128344_(me.toString(), WHITE);
        tag.m_128365_("PlayerColors", colors);
        board.m_142466_(tag);
        assertEquals(BLACK, board.getCell(3, 2));
        assertEquals(Map.of(me, WHITE), board.getPlayerColorsCopy());
    }

    @Test
    void aBoardChangeReachesOnlyClientsWithin64BlocksInTheSameDimension() {
        // At x 60 the player is within 64 blocks of the board and receives the change. At x 70 it
        // does not, until loadChunk resends the board.
        game.player.x = 60;
        serverBoard().setCell(1, 1, BLACK);
        assertEquals(BLACK, game.clientBoard().getCell(1, 1));
        game.player.x = 70;
        serverBoard().setCell(2, 2, BLACK);
        assertEquals(EMPTY, game.clientBoard().getCell(2, 2));
        game.loadChunk();
        assertEquals(BLACK, game.clientBoard().getCell(2, 2));

        game.player.x = 0.5;
        // A board at the same position in another dimension does not reach the overworld client.
        ServerLevel nether = new ServerLevel(new ResourceKey<>(new ResourceLocation("minecraft", "the_nether")));
        nether.setBlock(POS, game.server.getBlockState(POS));
        ((GoBoardBlockEntity) nether.m_7702_(POS)).setCell(3, 3, WHITE);
        assertEquals(EMPTY, game.clientBoard().getCell(3, 3));
    }
}

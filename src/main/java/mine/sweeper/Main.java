/*
 * Runs a one-screen chance game in a 54-slot chest menu. The ms command fills the shared board
 * with panes, and each pane click either reveals a diamond worth one coin or blows up the whole
 * board and starts a cooldown. Coins live in the plugin config keyed by player name: they are
 * seeded on join and read by the coins command and the head item. Several click handlers each
 * match one item name or the board title and cancel the click, so items cannot be taken out of the
 * board. The lost list, shared by the pane handler, the cooldown handler and a delayed task,
 * blocks play until the task removes the name.
 */
package mine.sweeper;

import java.util.ArrayList;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{
	public void onEnable()
	{
		getLogger().info("MineSweeper Enabled!");
		getServer().getPluginManager().registerEvents(this, this);
	}
	/**
	 * One generator serves all players; each pane click draws a single value from it.
	 */
	private static Random random = new Random();
	/**
	 * Holds the names of players on the post-loss cooldown. A name is added on a loss and removed
	 * by the delayed task, so it stays here for the 400-tick delay.
	 */
	public static ArrayList<String> lost = new ArrayList<String>();
	/**
	 * One inventory is created when the class loads and shared by every player rather than made
	 * per player. The handlers recognise it by its title, not by reference.
	 */
	public static Inventory inv = Bukkit.getServer().createInventory(null, 54, ChatColor.GREEN + "MineSweeper");
	
	@EventHandler
		public void onExitClick(InventoryClickEvent event)
		{
			// getCurrentItem is null for an empty slot, hence the null test first in every name
			// check.
			ItemStack clicked = event.getCurrentItem();
			Player p = (Player) event.getWhoClicked();
			if (clicked != null && clicked.hasItemMeta() && clicked.getItemMeta().hasDisplayName()
					&& clicked.getItemMeta().getDisplayName().equals(ChatColor.RED + "Exit game!"))
			{
	
				// Cancelling before closing keeps the anvil in its slot. Matching is by name only,
				// so an item with this name in any inventory closes it.
				event.setCancelled(true);
				p.closeInventory();	
			}
	}
	@EventHandler
		public void onLostClick(InventoryClickEvent event)
		{
			ItemStack clicked = event.getCurrentItem();
			if (clicked != null && clicked.hasItemMeta() && clicked.getItemMeta().hasDisplayName()
					&& clicked.getItemMeta().getDisplayName().equals("" + ChatColor.RED + ChatColor.BOLD + " You lost! "))
			{
	
				// Every TNT from a loss carries this name, so this cancel is what freezes the
				// board.
				event.setCancelled(true);	
			}
	}
	@EventHandler
		public void onHeadClick(InventoryClickEvent event)
		{
			ItemStack clicked = event.getCurrentItem();
			Player p = (Player) event.getWhoClicked();
			// The expected name is rebuilt from the clicking player's own display name, so it
			// matches only a head made for that same player.
			if (clicked != null && clicked.hasItemMeta() && clicked.getItemMeta().hasDisplayName()
					&& clicked.getItemMeta().getDisplayName().equals(ChatColor.GREEN + p.getDisplayName()))
			{
	
				event.setCancelled(true);	
			}
	}
	@EventHandler
		public void onHelpClick(InventoryClickEvent event)
		{
			ItemStack clicked = event.getCurrentItem();
			if (clicked != null && clicked.hasItemMeta() && clicked.getItemMeta().hasDisplayName()
					&& clicked.getItemMeta().getDisplayName().equals(ChatColor.GREEN + "How to play!"))
			{
	
				event.setCancelled(true);	
			}
	}
	@EventHandler
		public void onDiamondClick(InventoryClickEvent event)
		{
			ItemStack clicked = event.getCurrentItem();
			if (clicked != null && clicked.hasItemMeta() && clicked.getItemMeta().hasDisplayName()
					&& clicked.getItemMeta().getDisplayName().equals("" + ChatColor.RED))
			{
	
				event.setCancelled(true);	
			}
	}
	@EventHandler
			public void onEmptyClick(InventoryClickEvent event)
			{
				// Empty slots in columns 6 to 8 have no item; cancelling here stops items being
				// placed into the board.
				if(event.getInventory().getName().equals(ChatColor.GREEN + "MineSweeper")&& event.getCurrentItem() == null){
					event.setCancelled(true);
				}
				
			}
		
	@EventHandler
		public void onCooldownClick(InventoryClickEvent event)
		{					
			Player p  = (Player) event.getWhoClicked();
			// Checked on every click in the board, so a player on cooldown who reopens it is shut
			// out on the first click, whichever slot they touch.
			if(event.getInventory().getName().equals(ChatColor.GREEN + "MineSweeper")&&lost.contains(p.getName())){
				event.setCancelled(true);
				p.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + " You are on a cooldown");		
				p.closeInventory();
			}
	}
	@EventHandler
	public void onPaneClick(InventoryClickEvent event)
	{
		ItemStack clicked = event.getCurrentItem();
		Player p = (Player) event.getWhoClicked(); 
	// The lost test stops a player from rolling again between the loss and the end of the
	// cooldown.
	if (clicked != null && clicked.hasItemMeta() && clicked.getItemMeta().hasDisplayName()
			&& clicked.getItemMeta().getDisplayName().equals(ChatColor.GREEN + " Click Me ") && !lost.contains(p.getName())){
	
		// nextInt(100) yields 0 to 99, so a roll of 12 is a mine and a roll of 13 is a diamond.
		final int DROP_NUMBER = random.nextInt(100);
		// 13 in 100 clicks hit a mine
		if (DROP_NUMBER <=12){
			ItemStack tnt = new ItemStack(Material.TNT);
			ItemMeta tntMeta = tnt.getItemMeta();
			tntMeta.setDisplayName("" + ChatColor.RED + ChatColor.BOLD + " You lost! ");
			tnt.setItemMeta(tntMeta);
		
			ItemStack head = new ItemStack(Material.SKULL_ITEM);
			ItemMeta headMeta = head.getItemMeta();
			headMeta.setDisplayName(ChatColor.GREEN + p.getDisplayName());
			ArrayList<String> headLore = new ArrayList<String>();			
	
		// A loss leaves coins unchanged, so the head shows the stored total; getInt gives 0 for a
		// name missing from the config.
		headLore.add(ChatColor.GRAY + "Coins : " + ChatColor.GREEN + getConfig().getInt(p.getName()));
			headMeta.setLore(headLore);
			head.setDurability((short)3);
			head.setItemMeta(headMeta);
		
			// On a loss, every slot from 0 to 52 becomes the " You lost! " TNT, the book and anvil
			// too, and the head slot shows the player's coins. The handler that cancels clicks on
			// that name then freezes the board.
			event.setCurrentItem(tnt);
			// The head is set first and the fills below stop at 52, so slot 53 is the one slot not
			// turned to TNT.
			event.getInventory().setItem(53, new ItemStack(head));
			event.getInventory().setItem(0, new ItemStack(tnt));
			event.getInventory().setItem(1, new ItemStack(tnt));
			event.getInventory().setItem(2, new ItemStack(tnt));
			event.getInventory().setItem(3, new ItemStack(tnt));
			event.getInventory().setItem(4, new ItemStack(tnt));
			event.getInventory().setItem(5, new ItemStack(tnt));
			event.getInventory().setItem(6, new ItemStack(tnt));
			event.getInventory().setItem(7, new ItemStack(tnt));
			event.getInventory().setItem(8, new ItemStack(tnt));
			event.getInventory().setItem(9, new ItemStack(tnt));
			event.getInventory().setItem(10, new ItemStack(tnt));
			event.getInventory().setItem(11, new ItemStack(tnt));
			event.getInventory().setItem(12, new ItemStack(tnt));
			event.getInventory().setItem(13, new ItemStack(tnt));
			event.getInventory().setItem(14, new ItemStack(tnt));
			event.getInventory().setItem(15, new ItemStack(tnt));
			event.getInventory().setItem(16, new ItemStack(tnt));
			event.getInventory().setItem(17, new ItemStack(tnt));
			event.getInventory().setItem(18, new ItemStack(tnt));
			event.getInventory().setItem(19, new ItemStack(tnt));
			event.getInventory().setItem(20, new ItemStack(tnt));
			event.getInventory().setItem(21, new ItemStack(tnt));
			event.getInventory().setItem(22, new ItemStack(tnt));
			event.getInventory().setItem(23, new ItemStack(tnt));
			event.getInventory().setItem(24, new ItemStack(tnt));
			event.getInventory().setItem(25, new ItemStack(tnt));
			event.getInventory().setItem(26, new ItemStack(tnt));
			event.getInventory().setItem(27, new ItemStack(tnt));
			event.getInventory().setItem(28, new ItemStack(tnt));
			event.getInventory().setItem(29, new ItemStack(tnt));
			event.getInventory().setItem(30, new ItemStack(tnt));
			event.getInventory().setItem(31, new ItemStack(tnt));
			event.getInventory().setItem(32, new ItemStack(tnt));
			event.getInventory().setItem(33, new ItemStack(tnt));
			event.getInventory().setItem(34, new ItemStack(tnt));
			event.getInventory().setItem(35, new ItemStack(tnt));
			event.getInventory().setItem(36, new ItemStack(tnt));
			event.getInventory().setItem(37, new ItemStack(tnt));
			event.getInventory().setItem(38, new ItemStack(tnt));
			event.getInventory().setItem(39, new ItemStack(tnt));
			event.getInventory().setItem(40, new ItemStack(tnt));
			event.getInventory().setItem(41, new ItemStack(tnt));
			event.getInventory().setItem(42, new ItemStack(tnt));
			event.getInventory().setItem(43, new ItemStack(tnt));
			event.getInventory().setItem(44, new ItemStack(tnt));
			event.getInventory().setItem(45, new ItemStack(tnt));
			event.getInventory().setItem(46, new ItemStack(tnt));
			event.getInventory().setItem(47, new ItemStack(tnt));
			event.getInventory().setItem(48, new ItemStack(tnt));
			event.getInventory().setItem(49, new ItemStack(tnt));
			event.getInventory().setItem(50, new ItemStack(tnt));
			event.getInventory().setItem(51, new ItemStack(tnt));
			event.getInventory().setItem(52, new ItemStack(tnt));
		
			// Pushes the changed slots to the client; the cancel that follows keeps the clicked
			// TNT in its slot instead of on the cursor.
			p.updateInventory();
			event.setCancelled(true);
			// The name is added before the task is scheduled, so the lost checks take effect at
			// once.
			lost.add(p.getName());
			p.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + " You have lost the game try again later");
	    	// The delay is 400 server ticks, about 20 seconds at the normal 20 ticks per second.
	    	// The task runs on the main thread, and the message and sound mark the moment the name
	    	// is removed and play is allowed again.
	    	getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
           
            @Override
            public void run() {
            	p.sendMessage(ChatColor.GREEN + "" + ChatColor.BOLD + " You can now play MineSweeper again!");
            	p.getLocation().getWorld().playSound(p.getLocation(), Sound.LEVEL_UP, 10F, 1F);
             	lost.remove(p.getName());            	
            }
    }, 400l);
		
			}else{
		
				
				final ItemStack diamond = new ItemStack(Material.DIAMOND);
				ItemMeta diamondMeta = diamond.getItemMeta();
				diamondMeta.setDisplayName(ChatColor.RED + "");
				diamond.setItemMeta(diamondMeta);
				
				ItemStack head = new ItemStack(Material.SKULL_ITEM);
				ItemMeta headMeta = head.getItemMeta();
				headMeta.setDisplayName(ChatColor.GREEN + p.getDisplayName());
				ArrayList<String> headLore = new ArrayList<String>();			
				

				// Adds one coin and saves before the lore is built, so the head shows the new
				// total: a player with 4 coins sees 5.
				getConfig().set(p.getName(), getConfig().getInt(p.getName())+1);
				saveConfig();
				headLore.add(ChatColor.GRAY + "Coins : " + ChatColor.GREEN + getConfig().getInt(p.getName()));
			
			
				
				
				headMeta.setLore(headLore);
				
				head.setDurability((short)3);
				head.setItemMeta(headMeta);
				p.updateInventory();
					
				event.getInventory().setItem(53, new ItemStack (head));
				
				// Once the diamond replaces the pane, later clicks on this cell match
				// onDiamondClick instead of this handler.
				event.setCurrentItem(new ItemStack(diamond));
			p.updateInventory();
			event.setCancelled(true);
		
	}

	}
	}	
	@EventHandler
	public void onJoin(PlayerJoinEvent event) {
		
		Player p = event.getPlayer();
		// On first join the player is seeded with 0 coins. On later joins the player alone is
		// told their coin count.
		if(!getConfig().contains(p.getName()))
			{			
				
				getConfig().set(p.getName(), 0);
				saveConfig();
				}else{
				p.sendMessage("" + ChatColor.GREEN + " You have " + getConfig().getInt(p.getName()) + " coins"
						);
			}
	}

		/**
		 * Each label is tested in turn, each with its own permission; a sender that is not a
		 * player matches none and gets no reply. The method returns true in every case, so the
		 * server never prints the command's usage text.
		 */
		public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
			if(commandLabel.equalsIgnoreCase("ms")&&(sender instanceof Player)){
				Player p = (Player) sender;
				if(p.hasPermission("minesweeper.use")){
			
		

		
				
				// onPaneClick matches only this name, so changing the text here without changing
				// it there stops the game from starting.
				ItemStack pane = new ItemStack(Material.THIN_GLASS);
				ItemMeta paneMeta = pane.getItemMeta();
				paneMeta.setDisplayName(ChatColor.GREEN +" Click Me ");
				pane.setItemMeta(paneMeta);
				
				

				ItemStack book = new ItemStack(Material.BOOK);
				ItemMeta bookMeta = book.getItemMeta();
				bookMeta.setDisplayName(ChatColor.GREEN + "How to play!");
				ArrayList<String> bookLore = new ArrayList<String>();
				bookLore.add(ChatColor.GRAY + " Click the Glass Pane and take the chance");
				bookLore.add(ChatColor.GRAY + " to either win or blow up!");
				bookLore.add("");
				bookLore.add("");
				bookLore.add(ChatColor.GRAY + " Uncovering 1 Glass Pane = 1 coin");
				bookLore.add(ChatColor.GRAY + " To check how many coins you have ");
				bookLore.add(ChatColor.GRAY + " check the Head in the bottom right");
				bookLore.add("");
				bookLore.add("");
				bookLore.add(ChatColor.RED + " Press the Anvil to exit the game");
				bookMeta.setLore(bookLore);
				book.setItemMeta(bookMeta);
				
				ItemStack anvil = new ItemStack(Material.ANVIL);
				ItemMeta anvilMeta = anvil.getItemMeta();
				anvilMeta.setDisplayName(ChatColor.RED + "Exit game!");
				anvil.setItemMeta(anvilMeta);
				
				ItemStack head = new ItemStack(Material.SKULL_ITEM);
				ItemMeta headMeta = head.getItemMeta();
				headMeta.setDisplayName(ChatColor.GREEN + p.getDisplayName());
				ArrayList<String> headLore = new ArrayList<String>();			
		
			// The count is taken from the config when the board opens; each win then refreshes the
			// head in slot 53.
			headLore.add(ChatColor.GRAY + "Coins : " + ChatColor.GREEN + getConfig().getInt(p.getName()));
				headMeta.setLore(headLore);
				head.setDurability((short)3);
				head.setItemMeta(headMeta);
				
				// Setting AIR empties the non-pane columns, clearing diamonds or TNT left there by
				// an earlier round.
				ItemStack air = new ItemStack(Material.AIR);
			
				// The grid has 9 columns. Columns 0 to 5 of all six rows hold the " Click Me "
				// pane, 36 cells in all. Columns 6 to 8 stay empty except for the book in 25, the
				// anvil in 26 and the head in 53. Because inv is shared, refilling it here resets
				// the board for anyone who has it open.
				inv.setItem(0, pane);
				inv.setItem(1, pane);
				inv.setItem(2, pane);
				inv.setItem(3, pane);
				inv.setItem(4, pane);
				inv.setItem(5, pane);
				inv.setItem(6, air);
				inv.setItem(7, air);
				inv.setItem(8, air);
				inv.setItem(9, pane);
				inv.setItem(10, pane);
				inv.setItem(11, pane);
				inv.setItem(12, pane);
				inv.setItem(13, pane);
				inv.setItem(14, pane);
				inv.setItem(15, air);
				inv.setItem(16, air);
				inv.setItem(17, air);
				inv.setItem(18, pane);
				inv.setItem(19, pane);
				inv.setItem(20, pane);
				inv.setItem(21, pane);
				inv.setItem(22, pane);
				inv.setItem(23, pane);
				inv.setItem(24, air);
				inv.setItem(25, book);
				inv.setItem(26, anvil);
				inv.setItem(53, head);
				inv.setItem(27, pane);
				inv.setItem(28, pane);
				inv.setItem(29, pane);
				inv.setItem(30, pane);
				inv.setItem(31, pane);
				inv.setItem(32, pane);
				inv.setItem(33, air);
				inv.setItem(34, air);
				inv.setItem(35, air);
				inv.setItem(36, pane);
				inv.setItem(37, pane);
				inv.setItem(38, pane);
				inv.setItem(39, pane);
				inv.setItem(40, pane);
				inv.setItem(41, pane);
				inv.setItem(42, air);
				inv.setItem(43, air);
				inv.setItem(44, air);
				inv.setItem(45, pane);
				inv.setItem(46, pane);
				inv.setItem(47, pane);
				inv.setItem(48, pane);
				inv.setItem(49, pane);
				inv.setItem(50, pane);
				inv.setItem(51, air);
				inv.setItem(52, air);
				
			   
				// Opens the shared board. A player still on cooldown can open it but is closed out
				// by onCooldownClick on the first click.
				p.openInventory(inv);
				}else{
					sender.sendMessage(""+ ChatColor.RED + ChatColor.ITALIC + " You do not have permission to use MineSweeper!");
				}
				}
			
				if(commandLabel.equalsIgnoreCase("coins")&&(sender instanceof Player)){
					Player p = (Player) sender;
					if(p.hasPermission("coins.check")){
						p.sendMessage(ChatColor.GREEN + " Coins : " + ChatColor.WHITE + getConfig().getInt(p.getName()));
						}else{
						p.sendMessage(""+ ChatColor.RED + ChatColor.ITALIC + " You do not have permission to use MineSweeper!");
					}
					}
				if(commandLabel.equalsIgnoreCase("add")&&(sender instanceof Player)){
					Player p = (Player)sender;
					if(p.hasPermission("coins.add")){
					// Grants one coin per use with no game played, by the same read, add and save
					// steps as a win.
					getConfig().set(p.getName(), getConfig().getInt(p.getName())+1);
					saveConfig();
					p.sendMessage(ChatColor.GREEN + " You now have " + getConfig().getInt(p.getName()) + " coins");
					}else{
						p.sendMessage(""+ ChatColor.RED + ChatColor.ITALIC + " You do not have permission to use MineSweeper!");
					}
					
				}
			if(commandLabel.equalsIgnoreCase("minesweeper")&&(sender instanceof Player)){
				Player p = (Player) sender;
				if(p.hasPermission("minesweeper.use")){
						// Runs ms as the player; the permission is checked here as well as in the
						// ms branch.
						p.performCommand("ms");
					}else{
						p.sendMessage(""+ ChatColor.RED + ChatColor.ITALIC + " You do not have permission to use MineSweeper!");
					}
				}
						
			return true;
			}
		}
